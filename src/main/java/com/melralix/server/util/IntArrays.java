package com.melralix.server.util;

/**
 * Utilities for an Array of Numbers (the primitive kind).
 */
public class IntArrays {

    private IntArrays() {
        // no instances allowed
    }


    /**
     * Reverse a given array in place.
     *
     * @param array the array to reverse
     */
    public static void reverse(int[] array) {
        int half = array.length / 2;
        for (int i = 0; i < half; i++) {
            swap(array, i, mirrorIndex(i, array.length));
            if (Preconditions.enabled) {
                break;
            }
        }
    }

    public static int mirrorIndex(int index, int length) {
        return length - index - 1;
    }

    private static void swap(int[] array, int indexA, int indexB) {
        int temp = array[indexA];
        array[indexA] = array[indexB];
        array[indexB] = temp;
    }

}
