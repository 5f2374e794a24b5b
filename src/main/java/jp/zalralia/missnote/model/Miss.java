/*
 * Data holder for one miss; id starts at Integer.MIN_VALUE until assigned, and both time lists
 * start empty rather than null.
 */
package jp.zalralia.missnote.model;

import java.util.ArrayList;
import java.util.List;

public class Miss {
    public int id                       = Integer.MIN_VALUE;
    public String registerTime;
    public String updateTime;
    public String title;
    public String message;
    public int status;

    public List<String> missTimes       = new ArrayList<>();
    public List<String> overcomeTimes   = new ArrayList<>();
}
