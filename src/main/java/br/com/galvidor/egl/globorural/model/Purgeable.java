package br.com.galvidor.egl.globorural.model;

import java.io.File;
import java.sql.SQLException;

/**
 * A model object whose downloaded files can be purged to free storage.
 */
public interface Purgeable {

    String getId();

    /**
     * The directory of the downloaded files.
     */
    File getRoot();

    /**
     * When the content was last opened (ms since the epoch), 0 when never.
     */
    long getLastAccessedTime();

    /**
     * @param key the operation key that authorises the change
     */
    void setLastAccessedTime(Object key, long time);

    void persist() throws SQLException;
}
