/*
 * Injectable singleton that holds no state or methods of its own.
 */
package br.com.galvidor.egl.globorural.operation;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PersistenceUtils {
    @Inject
    public PersistenceUtils() {}

}
