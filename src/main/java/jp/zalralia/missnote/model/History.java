/*
 * Record of one event on a miss: which miss, when it was registered, its comment, and whether it
 * was a miss or an overcome.
 */
package jp.zalralia.missnote.model;

public class History {
    public int missId;
    public String registerTime;
    public String comment;
    public Type type;

    public static enum Type {
        MISS(0),
        OVERCOME(1);

        public int typeId;

        Type(int typeId) {
            this.typeId = typeId;
        }
    };
}
