package com.evdanix.banji_sdk.entity;

/**
 * The signed-in user's cached data that CourseCache holds for the class screens.
 */
public class UserCache {
}
