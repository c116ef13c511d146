/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.BrateFen.module.login.adapter;

class EmptyPlaceholder
{
}
