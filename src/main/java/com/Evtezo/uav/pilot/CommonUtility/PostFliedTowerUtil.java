/*
 * Declares an empty utility class with no fields or methods.
 */
package com.Evtezo.uav.pilot.CommonUtility;

public class PostFliedTowerUtil {
}
