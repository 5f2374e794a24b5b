/*
 * Holds a miss in an older record shape, where each list of dates is stored as one pipe-joined
 * string, and converts between that string and a list of dates in the yyyy/MM/dd view format.
 */
package jp.zalralia.missnote.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.zalralia.missnote.util.Consts;

public class OldMissValue {
    public int id;
    public String body;
    public List<Date> missTimes;
    public List<Date> overcomeTimes;
    public String updateDate;

    /**
     * Appends each formatted date followed by a pipe, so two dates A and B give "A|B|" with a
     * trailing pipe; a null list gives an empty string.
     */
    public String toString(List<Date> source) {
        SimpleDateFormat sdf = new SimpleDateFormat(Consts.DATE_FORMAT_VIEW);

        StringBuilder output = new StringBuilder();
        if (source == null) {
            return output.toString();
        }
        for (Date aDate : source) {
            output.append(sdf.format(aDate)).append("|");
        }

        return output.toString();
    }

    public List<Date> toList(String source) {
        SimpleDateFormat sdf = new SimpleDateFormat(Consts.DATE_FORMAT_VIEW);

        List<Date> output = new ArrayList<>();
        if (source == null) {
            return output;
        }
        // String.split drops the trailing empty piece left by toString. Any piece that fails to
        // parse is skipped silently, so bad entries are lost rather than stopping the whole list.
        String[] sources = source.split(Consts.PIPE);
        for (String source2 : sources) {
            try {
                Date date = sdf.parse(source2);
                output.add(date);
            } catch (Exception ex) {
            }
        }
        return output;
    }
}
