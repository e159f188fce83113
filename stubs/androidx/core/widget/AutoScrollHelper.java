// Stand-in for androidx.core AutoScrollHelper (Google Maven AAR, not served here): its scroller and animation flags.
package androidx.core.widget;

public abstract class AutoScrollHelper {
    public final ClampedScroller mScroller = new ClampedScroller();
    public boolean mAnimating;
    public boolean mNeedsReset;
    public boolean mNeedsCancel;

    public abstract boolean canTargetScrollVertically(int direction);

    // Whether the target can still move in the scroller's direction.
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(mScroller.mTargetVelocityY);
        return direction != 0 && canTargetScrollVertically(direction);
    }

    public static class ClampedScroller {
        public int mRampUpDuration = 500;
        public int mRampDownDuration = 500;
        public long mStartTime = Long.MIN_VALUE;
        public long mDeltaTime;
        public long mStopTime = -1L;
        public float mStopValue;
        // Target velocity (pixels per ms).
        public float mTargetVelocityY;

        // Ramp value at the time: rises to 0.5 over the ramp-up, then after the stop time ramps by mStopValue over the ramp-down.
        public float getValueAt(long currentTime) {
            if (currentTime < mStartTime) {
                return 0f;
            }
            if (mStopTime < 0 || currentTime < mStopTime) {
                return 0.5f * Math.min(1f, Math.max(0f, (currentTime - mStartTime) / (float) mRampUpDuration));
            }
            return (1f - mStopValue) + mStopValue * Math.min(1f, Math.max(0f, (currentTime - mStopTime) / (float) mRampDownDuration));
        }
    }
}
