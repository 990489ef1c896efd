/* Stands in for the DJI SDK: one FPV tip, a title of a level. */
package dji.internal.logics;

public class Message {
    private final Type type;
    private final String title, description;

    public Message(Type type, String title, String description) {
        this.type = type;
        this.title = title;
        this.description = description;
    }

    public Type getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean shouldBlink() {
        return type == Type.ERROR;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Message && ((Message) o).type == type && ((Message) o).title.equals(title);
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }

    public enum Type {
        OFFLINE(0), GOOD(1), WARNING(2), ERROR(3);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
