// Stand-in for BubbleSeekBar (com.xw.repo:bubbleseekbar): the fluent settings of a BubbleSeekBar.
package com.xw.repo;

public class BubbleConfigBuilder {

    float min;
    float max;
    float progress;
    int sectionCount;
    boolean autoAdjustSectionMark;

    private final BubbleSeekBar bubbleSeekBar;

    BubbleConfigBuilder(BubbleSeekBar bubbleSeekBar) {
        this.bubbleSeekBar = bubbleSeekBar;
    }

    public BubbleConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public BubbleConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public BubbleConfigBuilder progress(float progress) {
        this.progress = progress;
        return this;
    }

    /** Splits the range into this many equal sections, marked on the track. */
    public BubbleConfigBuilder sectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
        return this;
    }

    /** Makes the progress settle on the nearest section mark. */
    public BubbleConfigBuilder autoAdjustSectionMark() {
        this.autoAdjustSectionMark = true;
        return this;
    }

    /** Applies these settings to the seek bar. */
    public void build() {
        bubbleSeekBar.config(this);
    }
}
