package com.calbebex.sales.model.logout;

/**
 * Answer of the logout call. The app reads nothing from it: the local logout runs on any answer.
 */
public class Logout {
}
