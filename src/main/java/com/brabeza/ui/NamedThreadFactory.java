/*
 * Builds threads with the JDK default factory and puts a fixed prefix in front of each name, so a
 * name such as pool-1-thread-1 becomes the prefix followed by pool-1-thread-1.
 */
package com.brabeza.ui;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {
    /**
     * Each factory instance gets its own pool number from Executors.defaultThreadFactory, and
     * thread numbers within it count up from 1.
     */
    final ThreadFactory delegate = Executors.defaultThreadFactory();
    private static final String prefix;

    // the prefix is stored XOR-encoded with a rotating five-value key
    static {
        char[] cArray = "".toCharArray();
        for (int n = 0; n < cArray.length; n++) {
            int key;
            switch (n % 5) {
                case 0: {
                    key = 31;
                    break;
                }
                case 1: {
                    key = 6;
                    break;
                }
                case 2: {
                    key = 104;
                    break;
                }
                case 3: {
                    key = 126;
                    break;
                }
                default: {
                    key = 3;
                    break;
                }
            }
            cArray[n] = (char) (cArray[n] ^ key);
        }
        prefix = new String(cArray).intern();
    }

    NamedThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = this.delegate.newThread(runnable);
        // The delegate has already made the thread non-daemon with normal priority; only the name
        // changes here.
        thread.setName(prefix + thread.getName());
        return thread;
    }
}
