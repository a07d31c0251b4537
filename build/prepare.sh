#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): puts the libraries' aars on the classpath, makes the
# resource apk and ma.fassetv.R with Debian's aapt, and each library's R class from the same symbols.
#   $1: framework-res.apk to compile against   $2: ASM's classpath (for build/Remap.java)
set -euo pipefail
framework=$1 asm=$2
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

res_dirs=()
for aar in "$t"/aars/*.aar "$t"/aars-test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  [ -d "$dir" ] && continue                        # a test aar that main has already
  unzip -q -o "$aar" -d "$dir"
  out=$t/classes
  [[ $aar == */aars-test/* ]] && out=$t/test-classes
  if [[ $name == floatingactionbutton-* ]]; then
    java -cp "$asm" build/Remap.java "$dir/classes.jar" "$out"
  elif [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$out" -x "META-INF/*"
  fi
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ] && [ "$out" = "$t/classes" ]; then
    # aapt 1 reads what aapt2 wrote once these are mended
    find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_dirs+=(-S "$dir/res")
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A src/main/assets \
  -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" --output-text-symbols "$t"

# Each library's R: its own symbols, valued as in the app's R.txt
for dir in "$t"/aar/*/; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  echo "$dir/R.txt" >> "$t/aar/R-$pkg.list"
done
for list in "$t"/aar/R-*.list; do
  pkg=${list##*/R-}; pkg=${pkg%.list}
  src=$t/generated-sources/r/${pkg//.//}
  mkdir -p "$src"
  awk -v pkg="$pkg" '
    FNR == NR { value = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value); values[$2 " " $3] = value; next }
    ($2 " " $3) in values && !seen[$2 " " $3]++ {
      fields[$2] = fields[$2] "        public static " $1 " " $3 " = " values[$2 " " $3] ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (type in fields) print "    public static final class " type " {\n" fields[type] "    }"
      print "}"
    }' "$t/R.txt" $(cat "$list") > "$src/R.java"
done
