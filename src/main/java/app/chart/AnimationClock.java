/*
 * A time counter for animations: advance adds frame time to elapsed, or subtracts it when
 * reversed. getProgress divides elapsed by duration, and isFinished checks the end that matches
 * the direction.
 */
package app.chart;

public abstract class AnimationClock {
  
  public float elapsed = 0;
  
  public float duration = 1.f / 60.f;
  
  public boolean reversed;
  
  public float getElapsed() {
    return elapsed;
  }
  
  public float getDuration() {
    return duration;
  }

  public float getProgress() {
    return elapsed / duration;
  }
  
  public void advance(float secondsSinceLastFrame) {
    elapsed = reversed
      ? elapsed - secondsSinceLastFrame   
      : elapsed + secondsSinceLastFrame;
  }

  public void setReversed(boolean b) {
    reversed = b;
    // Reversing restarts the clock from the far end, so a 0.5 s clock counts down from 0.5 to 0.
    elapsed = reversed ? duration : 0;
  }

  public void setDuration(float seconds) {
    duration = seconds;
  }

  public boolean isFinished() {
    return reversed 
      ? elapsed <= 0 
      : elapsed >= duration;
  }
}
