package br.com.galvidor.egl.globorural.utils;

public class UriUtils {
}
