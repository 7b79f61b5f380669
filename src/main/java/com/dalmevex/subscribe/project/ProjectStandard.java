/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalmevex.subscribe.project;

public class ProjectStandard {
}
