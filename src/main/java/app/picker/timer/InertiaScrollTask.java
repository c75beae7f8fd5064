/*
 * A TimerTask that, run repeatedly, moves a WheelView by a given offset in shrinking steps and
 * posts message 1000 after each step. When the offset is used up, or a wheel for which c() is
 * false reaches either end, it calls a() and posts 3000.
 */
package app.picker.timer;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class InertiaScrollTask extends TimerTask {
	public final WheelView wheelView;
	public int offset;
	public int remainingOffset;
	public int stepOffset;

	public InertiaScrollTask(WheelView wheelView, int offset) {
		super();
		this.wheelView = wheelView;
		this.offset = offset;
		// Integer.MAX_VALUE marks the not-yet-started state, so the first run copies offset in.
		remainingOffset = 0x7FFFFFFF;
		stepOffset = 0;
	}

	@Override
	public final void run() {
		if(this.remainingOffset == 0x7FFFFFFF) {
			this.remainingOffset = this.offset;
		}

		// move by a tenth of the remaining distance, at least one pixel
		this.stepOffset = ((int)(((float)this.remainingOffset) * 0.1f));
		// Truncation makes the steps shrink: an offset of 50 moves 5, then 4 (from 4.5) of the
		// remaining 45. Once a tenth truncates to 0, as for -5, the step becomes -1.
		if(this.stepOffset == 0) {
			this.stepOffset = this.remainingOffset >= 0 ? 1 : -1;
		}

		if(Math.abs(remainingOffset) <= 1) {
			this.wheelView.a();
			this.wheelView.getHandler().sendEmptyMessage(3000);
			return;
		}

		WheelView view = this.wheelView;
		view.setTotalScrollY(((float)view.getTotalScrollY()) + ((float)this.stepOffset));
		if(!this.wheelView.c()) {
			float itemHeight = this.wheelView.getItemHeight();
			float top = ((float)(-this.wheelView.getInitPosition())) * itemHeight;
			float bottom = ((float)(this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition())) * itemHeight;
			// With itemHeight 40, initPosition 2 and 10 items, the limits are -80 and 280, and a
			// step reaching either is undone before stopping.
			if(((float)this.wheelView.getTotalScrollY()) <= top || ((float)this.wheelView.getTotalScrollY()) >= bottom) {
				view = this.wheelView;
				view.setTotalScrollY(((float)view.getTotalScrollY()) - ((float)this.stepOffset));
				this.wheelView.a();
				this.wheelView.getHandler().sendEmptyMessage(3000);
				return;
			}
		}

		this.wheelView.getHandler().sendEmptyMessage(1000);
		this.remainingOffset -= this.stepOffset;
	}
}
