package com.brabeza.ui;

import com.brabeza.Dataset;

/**
 * Told when a document is loaded, to pick up its viewer configuration.
 */
public interface ConfigListener {

    void applyConfig(Dataset config);
}
