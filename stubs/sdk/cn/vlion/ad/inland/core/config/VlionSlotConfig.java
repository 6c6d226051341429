// Stand-in for the Vlion ad SDK (cn.vlion.ad.inland), which can't be had here: only the members this project calls.
package cn.vlion.ad.inland.core.config;

/** A slot request; the stand-in needs only the slot id, the rest is kept as given. */
public class VlionSlotConfig {
    private final String slotID;
    private final float width;
    private final float height;
    private final float tolerateTime;
    private final int imageScale;

    private VlionSlotConfig(Builder b) {
        slotID = b.slotID;
        width = b.width;
        height = b.height;
        tolerateTime = b.tolerateTime;
        imageScale = b.imageScale;
    }

    /** For the stand-in's ad classes. */
    public String getSlotID() {
        return slotID;
    }

    public static class Builder {
        private String slotID;
        private float width;
        private float height;
        private float tolerateTime;
        private int imageScale;

        public Builder setSlotID(String slotID) {
            this.slotID = slotID;
            return this;
        }

        public Builder setSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            tolerateTime = seconds;
            return this;
        }

        public Builder setImageScale(int scale) {
            imageScale = scale;
            return this;
        }

        public VlionSlotConfig build() {
            return new VlionSlotConfig(this);
        }
    }
}
