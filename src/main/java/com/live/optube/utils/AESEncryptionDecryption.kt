/*
 * Encrypts and decrypts bytes with AES in CBC mode under a key derived from a password. encrypt
 * draws a fresh random salt and IV, derives the key through a password-based key factory, and
 * returns salt, IV and ciphertext together in EncryptedData. decrypt must be given those same
 * three values and the same password to rebuild the key and reverse the cipher. No state is kept
 * between calls.
 */
package com.live.optube.utils

import java.security.Key
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec

/**
 * The type Aes encryption decryption.
 */
object AESEncryptionDecryption {
    private const val ENCRYPTION_ALGORITHM = "AES/CBC/PKCS5Padding"

    /**
     * Only the key factory uses this name. It ends in -BC, a Bouncy Castle algorithm, and
     * SecretKeyFactory.getInstance throws NoSuchAlgorithmException when no installed provider
     * offers it.
     */
    private const val PBE_ALGORITHM = "PBEwithSHA256and128BITAES-CBC-BC"

    /**
     * Both methods derive the key with this count, so changing it makes earlier ciphertext
     * undecryptable with the same password.
     */
    private const val PBK_ITERATIONS = 1000

    private const val SALT_BYTES = 8

    /**
     * Encrypt encrypted data.
     *
     * @param password the password
     * @param data     the data
     * @return the encrypted data
     */
    @Throws(
        javax.crypto.NoSuchPaddingException::class,
        java.security.NoSuchAlgorithmException::class,
        java.security.spec.InvalidKeySpecException::class,
        java.security.InvalidKeyException::class,
        javax.crypto.BadPaddingException::class,
        javax.crypto.IllegalBlockSizeException::class,
        java.security.InvalidAlgorithmParameterException::class
    )
    fun encrypt(password: String, data: ByteArray): EncryptedData {
        val encryptedData = EncryptedData()
        val random = SecureRandom()
        encryptedData.salt = ByteArray(SALT_BYTES)
        // CBC needs an IV of exactly one AES block, 16 bytes. Drawing a new one on each call makes
        // equal inputs give different ciphertext.
        encryptedData.iv = ByteArray(16)
        random.nextBytes(encryptedData.salt)
        random.nextBytes(encryptedData.iv)
        // PBEKeySpec takes the password as a char array, so this local shadows the String
        // parameter.
        val password = password.toCharArray()
        val pbeKeySpec = PBEKeySpec(password, encryptedData.salt, PBK_ITERATIONS)
        val secretKeyFactory = SecretKeyFactory.getInstance(PBE_ALGORITHM)
        val key: Key = secretKeyFactory.generateSecret(pbeKeySpec)
        val cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM)
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(encryptedData.iv))
        // PKCS5 padding always adds 1 to 16 bytes, so 20 input bytes give 32 output bytes, and 16
        // input bytes also give 32.
        encryptedData.encryptedData = cipher.doFinal(data)
        return encryptedData
    }

    /**
     * Decrypt byte array.
     *
     * @param password      the password
     * @param salt          the salt
     * @param iv            the iv
     * @param encryptedData the encrypted data
     * @return the byte array
     */
    @Throws(
        java.security.spec.InvalidKeySpecException::class,
        javax.crypto.NoSuchPaddingException::class,
        java.security.NoSuchAlgorithmException::class,
        java.security.InvalidAlgorithmParameterException::class,
        java.security.InvalidKeyException::class,
        javax.crypto.BadPaddingException::class,
        javax.crypto.IllegalBlockSizeException::class
    )
    fun decrypt(
        password: String,
        salt: ByteArray,
        iv: ByteArray,
        encryptedData: ByteArray
    ): ByteArray {
        val password = password.toCharArray()
        val pbeKeySpec = PBEKeySpec(password, salt, PBK_ITERATIONS)
        val secretKeyFactory = SecretKeyFactory.getInstance(PBE_ALGORITHM)
        val key: Key = secretKeyFactory.generateSecret(pbeKeySpec)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
        // A wrong password or salt changes the key, which usually makes doFinal throw
        // BadPaddingException. A wrong IV only garbles the first 16 bytes of the output.
        return cipher.doFinal(encryptedData)
    }

    /**
     * The type Encrypted data.
     */
    class EncryptedData {
        /**
         * The Salt.
         */
        var salt: ByteArray? = null

        /**
         * The Iv.
         */
        var iv: ByteArray? = null

        /**
         * The Encrypted data.
         */
        var encryptedData: ByteArray? = null
    }
}
