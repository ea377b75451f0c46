// Stand-in for Baidu Location SDK's com.baidu.location.LocationClientOption (not served by Maven
// here). The stand-in client answers the same whatever the options say, so the setters keep nothing.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }
}
