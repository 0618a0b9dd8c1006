package br.com.galvidor.egl.globorural.operation;

/**
 * Creates the operation of a queued request when its turn comes; may create none.
 */
public interface OperationCreator {
    Operation create();

    String getStringForLogging();
}
