/*
 * Pairs a date string with the TextView it belongs to; the constructor sets both fields, and plain
 * getters and setters read or replace them.
 */
package ma.fassetv.Models;

import android.widget.TextView;

public class DemoModel {
    String strdate;

    public DemoModel(String strdate, TextView textView) {
        this.strdate = strdate;
        this.textView = textView;
    }

    public String getStrdate() {
        return strdate;
    }

    public void setStrdate(String strdate) {
        this.strdate = strdate;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    TextView textView;
}
