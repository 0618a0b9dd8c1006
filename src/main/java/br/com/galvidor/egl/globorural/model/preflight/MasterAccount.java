package br.com.galvidor.egl.globorural.model.preflight;

/**
 * The account that owns the publications shown in preflight (preview) mode.
 */
public class MasterAccount {
}
