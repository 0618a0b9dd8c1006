/*
 * The states an operation moves through; buckets and lists branch on FAILED and CANCELLED.
 */
package br.com.galvidor.egl.globorural.operation;

public enum OperationState {
    INITIALIZED,
    ACTIVE,
    PAUSED,
    COMPLETED,
    FAILED,
    CANCELLED
}
