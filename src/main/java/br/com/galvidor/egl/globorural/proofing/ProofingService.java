package br.com.galvidor.egl.globorural.proofing;

public class ProofingService {
}
