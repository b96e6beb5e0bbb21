package io.norredex.android.model;

import com.google.gson.Gson;

/**
 * A keystore wallet file (web3j's WalletFile JSON). The cipher and kdf params are sent to the
 * server as their JSON text.
 */
public class WalletFile {
    private String address;
    private Crypto crypto;

    public String getAddress() {
        return address;
    }

    public Crypto getCrypto() {
        return crypto;
    }

    public static class Crypto {
        private String cipher;
        private String ciphertext;
        private CipherParams cipherparams;
        private String kdf;
        private KdfParams kdfparams;
        private String mac;

        public String getCipher() {
            return cipher;
        }

        public String getCiphertext() {
            return ciphertext;
        }

        public String getCipherParams() {
            return new Gson().toJson(cipherparams);
        }

        public String getKdf() {
            return kdf;
        }

        public String getKdfParams() {
            return new Gson().toJson(kdfparams);
        }

        public String getMac() {
            return mac;
        }
    }

    public static class CipherParams {
        private String iv;
    }

    public static class KdfParams {
        private int dklen;
        private int n;
        private int p;
        private int r;
        private String salt;
    }
}
