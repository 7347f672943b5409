/*
 * An empty utility class in the run tools package, with no members.
 */
package com.milelio.shanpao.tool.run;

public class LocationUtil {
}
