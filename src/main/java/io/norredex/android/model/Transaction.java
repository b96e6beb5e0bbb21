package io.norredex.android.model;

/**
 * One transaction of the wallet's history. address is the other side of the transfer; incoming
 * is true when the wallet received the amount.
 */
public class Transaction {
    private String tx_id;
    private TrxValue value;

    public String getTxId() {
        return tx_id;
    }

    public TrxValue getValue() {
        return value;
    }

    public static class TrxValue {
        private TxInfo tx_info;

        public TxInfo getTxInfo() {
            return tx_info;
        }

        public static class TxInfo {
            private String address;
            private String amount;
            private String notes;
            private String time;
            private String status;
            private boolean incoming;

            public String getAddress() {
                return address;
            }

            public String getAmount() {
                return amount;
            }

            public String getNotes() {
                return notes;
            }

            /**
             * "yyyy-MM-dd HH:mm:ss"
             */
            public String getTime() {
                return time;
            }

            public String getStatus() {
                return status;
            }

            public boolean isIncoming() {
                return incoming;
            }

            /**
             * The amount signed by direction, e.g. "+1.5" received, "-1.5" sent.
             */
            public String getLabel() {
                return (incoming ? "+" : "-") + amount;
            }

            /**
             * The day part of time.
             */
            public String getDate() {
                return time == null ? null : time.split(" ")[0];
            }
        }
    }
}
