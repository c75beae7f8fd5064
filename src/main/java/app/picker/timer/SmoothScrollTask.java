/*
 * A TimerTask that, run repeatedly, scrolls a WheelView from a fling velocity. Each run moves by a
 * hundredth of the velocity, brings the velocity 20 closer to zero and posts message 1000. Once
 * the speed is 20 or less, it calls a() and posts 2000.
 */
package app.picker.timer;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class SmoothScrollTask extends TimerTask {
	public final WheelView wheelView;
	public float velocity;
	public final float initialVelocity;

	public SmoothScrollTask(WheelView wheelView, float initialVelocity) {
		super();
		this.wheelView = wheelView;
		this.initialVelocity = initialVelocity;
		// This float sentinel, Integer.MAX_VALUE rounded to float, marks the first run, which
		// clamps the start velocity to plus or minus 2000.
		this.velocity = 2.14748365E+09f;
	}

	@Override
	public final void run() {
		if(this.velocity == 2.14748365E+09f) {
			if(Math.abs(this.initialVelocity) > 2000f) {
				this.velocity = this.initialVelocity <= 0f ? -2000f : 2000f;
			}
			else {
				this.velocity = this.initialVelocity;
			}
		}

		if(Math.abs(this.velocity) >= 0f && Math.abs(this.velocity) <= 20f) {
			this.wheelView.a();
			this.wheelView.getHandler().sendEmptyMessage(2000);
			return;
		}

		// A positive velocity lowers totalScrollY. A velocity of 2000 moves by 20, and below 100
		// the step truncates to 0.
		int step = ((int)(this.velocity / 100f));
		WheelView view = this.wheelView;
		view.setTotalScrollY(view.getTotalScrollY() - ((float)step));
		if(!this.wheelView.c()) {
			float itemHeight = this.wheelView.getItemHeight();
			float top = ((float)(-this.wheelView.getInitPosition())) * itemHeight;
			float bottom = ((float)(this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition())) * itemHeight;
			// Within a quarter item of an end, that limit is moved to the pre-step position. A
			// step toward that end is then undone there and the velocity set to plus or minus 40,
			// which the change below brings to 20, so the next run stops. For example, with
			// itemHeight 40 and top -80, a step of 5 from -75 snaps back to -75.
			double quarterItem = itemHeight * 0.25;
			if(((double)this.wheelView.getTotalScrollY()) - quarterItem < ((double)top)) {
				top = ((float)this.wheelView.getTotalScrollY()) + ((float)step);
			}
			else if(((double)this.wheelView.getTotalScrollY()) + quarterItem > ((double)bottom)) {
				bottom = ((float)this.wheelView.getTotalScrollY()) + ((float)step);
			}

			// bounce back when the scroll passes either end
			if(((float)this.wheelView.getTotalScrollY()) <= top) {
				this.velocity = 40f;
				this.wheelView.setTotalScrollY(((float)(((int)top))));
			}
			else if(((float)this.wheelView.getTotalScrollY()) >= bottom) {
				this.wheelView.setTotalScrollY(((float)(((int)bottom))));
				this.velocity = -40f;
			}
		}

		if(this.velocity >= 0f) {
			this.velocity -= 20f;
		}
		else {
			this.velocity += 20f;
		}

		this.wheelView.getHandler().sendEmptyMessage(1000);
	}
}
