package com.library.verizon.crypto;

/**
 * 
 * <p>
 * Enumeration for security algorithms
 * </p>
 */
public enum Algorithms {
	AES; // Advanced Encryption Standard
}
