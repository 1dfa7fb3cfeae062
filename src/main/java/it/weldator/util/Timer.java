package it.weldator.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Timer {

	private long timer = 0;

	private long publicTimer;
	private long value;

	private SimpleDateFormat sdf;

	public Timer(long time, boolean countDown) {
		this.publicTimer = time;
		this.value = time;

		if (countDown)
			sdf = new SimpleDateFormat("s");
		else
			sdf = new SimpleDateFormat("mm:ss");
	}

	/**
	 * delta builds up to a 1000 unit tick, and any surplus is dropped on reset.
	 */
	public boolean update(int delta) {

		timer += delta;

		if (timer >= 1000) {

			publicTimer--; //decrement

			// The count goes time, ..., 0 before returning true, so one cycle lasts time+1 ticks.
			// With time=3 that is four ticks.
			if (publicTimer < 0) {
				publicTimer = value; //reset
				timer = 0;
				return true;
			}

			timer = 0;

		}

		return false;

	}

	public String getTime() {

		// The count is shown as seconds: all that are left when counting down, else minutes and
		// seconds.
		if (sdf.toPattern().equals("s")) return Long.toString(publicTimer);
		return sdf.format(new Date((publicTimer) * 1000));

	}

	public long getTimer() {
		return publicTimer;
	}

	public void reset() {
		publicTimer = value;
		timer = 0;
	}

}
