package br.com.galvidor.egl.globorural.placeholder;

import br.com.galvidor.egl.globorural.utils.DpsActivity;

/**
 * Hosts the test tools; the test service's notification opens it.
 */
public class TestActivity extends DpsActivity {
}
