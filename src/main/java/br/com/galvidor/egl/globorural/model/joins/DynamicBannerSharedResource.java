package br.com.galvidor.egl.globorural.model.joins;

/**
 * Links a dynamic banner to a shared resource it uses.
 */
public class DynamicBannerSharedResource extends DynamicContentSharedResource {
}
