/*
 * Maps a server response whose res object carries two groups of order counters, lx1 and lx2, each
 * holding string values; the JSON sample in the comment shows the expected shape.
 * OrderCountChangeManager passes a filled instance to its listeners. Every counter is a String, so
 * callers must parse it before doing arithmetic, and a getter returns null for any key the
 * response left out.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;

public class OrderCountBean extends OkResponse {

    /**
     * res : {"lx1":{"dfk":"1","dfh":"0","dsh":"2","ywc":"8","sh":"3"},"lx2":{"dfk":"10","dhx":"20","ywc":"202","sh":"503"}}
     */

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    /**
     * Splits the counters into two groups keyed lx1 and lx2, matching Constants.LXFIRST and
     * Constants.LX. Either group stays null if its key is absent, so check getLx1 and getLx2
     * before reading counters.
     */
    public static class ResBean implements Serializable {
        /**
         * lx1 : {"dfk":"1","dfh":"0","dsh":"2","ywc":"8","sh":"3"}
         * lx2 : {"dfk":"10","dhx":"20","ywc":"202","sh":"503"}
         */

        private Lx1Bean lx1;
        private Lx2Bean lx2;

        public Lx1Bean getLx1() {
            return lx1;
        }

        public void setLx1(Lx1Bean lx1) {
            this.lx1 = lx1;
        }

        public Lx2Bean getLx2() {
            return lx2;
        }

        public void setLx2(Lx2Bean lx2) {
            this.lx2 = lx2;
        }

        /**
         * Five counters read as text, such as dfk "1" and ywc "8" in the sample. Integer.parseInt
         * on a getter's result throws NumberFormatException for null, an empty string or any
         * non-numeric value.
         */
        public static class Lx1Bean implements Serializable {
            /**
             * dfk : 1
             * dfh : 0
             * dsh : 2
             * ywc : 8
             * sh : 3
             */

            private String dfk;
            private String dfh;
            private String dsh;
            private String ywc;
            private String sh;

            public String getDfk() {
                return dfk;
            }

            public void setDfk(String dfk) {
                this.dfk = dfk;
            }

            public String getDfh() {
                return dfh;
            }

            public void setDfh(String dfh) {
                this.dfh = dfh;
            }

            public String getDsh() {
                return dsh;
            }

            public void setDsh(String dsh) {
                this.dsh = dsh;
            }

            public String getYwc() {
                return ywc;
            }

            public void setYwc(String ywc) {
                this.ywc = ywc;
            }

            public String getSh() {
                return sh;
            }

            public void setSh(String sh) {
                this.sh = sh;
            }
        }

        /**
         * Four counters, with dhx in place of the dfh and dsh found in Lx1Bean, so the two groups
         * cannot share one parsing routine key for key. The same null and parsing rules apply as
         * for Lx1Bean.
         */
        public static class Lx2Bean implements Serializable  {
            /**
             * dfk : 10
             * dhx : 20
             * ywc : 202
             * sh : 503
             */

            private String dfk;
            private String dhx;
            private String ywc;
            private String sh;

            public String getDfk() {
                return dfk;
            }

            public void setDfk(String dfk) {
                this.dfk = dfk;
            }

            public String getDhx() {
                return dhx;
            }

            public void setDhx(String dhx) {
                this.dhx = dhx;
            }

            public String getYwc() {
                return ywc;
            }

            public void setYwc(String ywc) {
                this.ywc = ywc;
            }

            public String getSh() {
                return sh;
            }

            public void setSh(String sh) {
                this.sh = sh;
            }
        }
    }
}
