/*
 * Walks the values of a newly created, empty integer-to-string map without using them.
 */
package com.renravex.sdqjApp.newModule;

import java.util.HashMap;
import java.util.Map;

class Test {
    void test(){
        Map<Integer, String> RoleLevels = new HashMap<>();
        for (String key : RoleLevels.values()) {  // 遍历 角色
        }
    }
}
