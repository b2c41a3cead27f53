// Stand-in for Play's AppUpdateOptions: the update type (0 flexible, 1 immediate).
package unnamed;

public final class UpdateOptions {
    public final int type;

    private UpdateOptions(int type) {
        this.type = type;
    }

    public static Builder builder(int type) {
        return new Builder(type);
    }

    public static final class Builder {
        public final int type;

        public Builder(int type) {
            this.type = type;
        }

        public UpdateOptions build() {
            return new UpdateOptions(type);
        }
    }
}
