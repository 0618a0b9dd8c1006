/*
 * Holds a fixed maximum and a current count for pinning progress. The count is volatile, so a
 * value set on one thread is seen by readers on other threads.
 */
package br.com.galvidor.egl.globorural.operation.pinning;

import br.com.galvidor.egl.globorural.operation.OperationProgress;

public class PinOperationProgress implements OperationProgress {
  private final long _maxProgress;
  private volatile long _currentProgress;

  public PinOperationProgress(long maxProgress) {
    _maxProgress = maxProgress;
  }

  @Override
  public long getMaxProgress() {
    return _maxProgress;
  }

  @Override
  public long getCurrentProgress() {
    return _currentProgress;
  }

  @Override
  public double getProgressPercent() {
    // Returns a fraction, not a percent: 25 of 100 gives 0.25.
    return _currentProgress / (double) _maxProgress;
  }

  public void setCurrentProgress(long currentProgress) {
    _currentProgress = currentProgress;
  }
}
