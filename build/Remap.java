// Build step (run by build/prepare.sh): copies a jar's classes into a folder with the support-library
// names they use rewritten to their androidx names (floatingactionbutton predates androidx).
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

public class Remap {
    public static void main(String[] args) throws Exception {
        // Each internal type name ASM passes in is rewritten by plain substring replacement.
        // Nested names such as RecyclerView$ViewHolder start with the RecyclerView prefix, so they
        // change too. A name with neither prefix comes back unchanged.
        Remapper androidx = new Remapper() {
            @Override
            public String map(String name) {
                return name.replace("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView")
                        .replace("android/support/annotation/", "androidx/annotation/");
            }
        };
        // args[0] is the input jar and args[1] the output folder; a missing argument throws
        // ArrayIndexOutOfBoundsException.
        try (ZipFile jar = new ZipFile(args[0])) {
            for (Enumeration<? extends ZipEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                // Only class entries are copied; resources and the manifest do not reach the
                // output folder.
                if (!entry.getName().endsWith(".class")) continue;
                try (InputStream in = jar.getInputStream(entry)) {
                    // Flag 0 computes neither frames nor maximum stack sizes; the ones read pass
                    // through the remapper, which only renames types in them.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(in).accept(new ClassRemapper(writer, androidx), 0);
                    // An entry a/b/C.class lands at args[1]/a/b/C.class; its folders are created
                    // first so the write does not fail.
                    Path out = Path.of(args[1], entry.getName());
                    Files.createDirectories(out.getParent());
                    Files.write(out, writer.toByteArray());
                }
            }
        }
    }
}
