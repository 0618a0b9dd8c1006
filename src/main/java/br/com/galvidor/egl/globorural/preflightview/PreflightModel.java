package br.com.galvidor.egl.globorural.preflightview;

public class PreflightModel {
}
