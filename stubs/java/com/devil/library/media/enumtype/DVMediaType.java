// Stand-in for the devil media selector's com.devil.library.media.enumtype.DVMediaType (not served by Maven here).
package com.devil.library.media.enumtype;

public enum DVMediaType {
    PHOTO
}
