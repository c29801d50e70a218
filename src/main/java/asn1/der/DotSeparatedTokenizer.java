/*
 * Splits a string at each '.' and returns the pieces in order, empty ones included between
 * adjacent dots. pos holds the next piece's start, or -1 once the last piece was returned.
 */
package asn1.der;

public class DotSeparatedTokenizer {
    private String text;
    private int pos;

    public DotSeparatedTokenizer(String text) {
        this.text = text;
        this.pos = 0;
    }

    public boolean hasMoreTokens() {
        return pos != -1;
    }

    public String nextToken() {
        if (pos == -1) {
            // After the last piece every further call yields null.
            return null;
        }
        String ret;

        int period = this.text.indexOf('.', pos);
        if (period == -1) {
            ret = this.text.substring(pos);
            pos = -1;
            return ret;
        }

        ret = this.text.substring(pos, period);
        pos = period + 1;
        return ret;
    }
}
