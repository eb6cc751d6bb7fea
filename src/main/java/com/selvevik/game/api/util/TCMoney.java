/*
 * Wraps a fixed amount and converts it from fen to yuan on request.
 */
package com.selvevik.game.api.util;

import java.math.BigDecimal;

/**
 * An amount of RMB, held in fen.
 */
public class TCMoney {
    private final BigDecimal fen;

    private TCMoney(BigDecimal fen) {
        this.fen = fen;
    }

    public static TCMoney createFromRMBFen(BigDecimal fen) {
        return new TCMoney(fen);
    }

    public BigDecimal valueOfRMBYuan() {
        // movePointLeft(2) divides by 100 exactly, so 648 fen gives 6.48 yuan.
        return fen.movePointLeft(2);
    }
}
