package br.com.galvidor.egl.globorural.purchasing;

/**
 * A store receipt for a product.
 */
public class Receipt {
    public String productId;
}
