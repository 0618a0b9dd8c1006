package br.com.galvidor.egl.globorural.operation;

public interface OperationProgress {
    long getMaxProgress();

    long getCurrentProgress();

    /**
     * The done fraction, from 0 to 1.
     */
    double getProgressPercent();
}
