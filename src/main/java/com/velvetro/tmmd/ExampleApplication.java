package com.velvetro.tmmd;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The face liveness settings shared by the screens that verify a face: the actions asked
 * (filled before each check) and whether they come in random order.
 */
public class ExampleApplication {

    public static final List<LivenessTypeEnum> livenessList = new ArrayList<>();
    public static boolean isLivenessRandom = false;
}
