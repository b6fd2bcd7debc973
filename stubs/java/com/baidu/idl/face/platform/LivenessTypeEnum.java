// Stand-in for the Baidu face SDK's LivenessTypeEnum (not served): the liveness actions the code asks for.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye
}
