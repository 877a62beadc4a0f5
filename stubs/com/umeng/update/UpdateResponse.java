/* Stand-in for the Umeng update SDK (not served): the newer version that an update check found. */
package com.umeng.update;

/**
 * Carries only the version, unlike Umeng's, which also has the update log.
 */
public class UpdateResponse {

    public final String version;

    UpdateResponse(String version) {
        this.version = version;
    }
}
