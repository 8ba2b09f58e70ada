/*
 * Immutable two-value holder created through of, with null-safe equality and hashing over both
 * values.
 */
package com.zallaro.student.utils.channel;

/**
 * 元祖类
 */
final class Pair<A, B> {
    private final A first;
    private final B second;

    /**
     * Private, so instances are created only through of.
     */
    private Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    /**
     * 创建Pair对象
     *
     * @param first  第一个数值
     * @param second 第二个数值
     * @param <A>    泛型
     * @param <B>    泛型
     * @return 返回Pair对象
     */
    public static <A, B> Pair<A, B> of(A first, B second) {
        return new Pair<A, B>(first, second);
    }

    /**
     * 获取第一个数值
     *
     * @return 第一个数值
     */
    public A getFirst() {
        return first;
    }

    @Override
    public int hashCode() {
        // With both values null, result goes 1 → 31 → 961, so hashCode is 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((first == null) ? 0 : first.hashCode());
        result = prime * result + ((second == null) ? 0 : second.hashCode());
        return result;
    }

    @SuppressWarnings("all")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class is compared; since the class is final, this matches any other Pair.
        if (getClass() != obj.getClass()) {
            return false;
        }

        Pair other = (Pair) obj;
        // Either value may be null; two nulls count as equal.
        if (first == null) {
            if (other.first != null) {
                return false;
            }
        } else if (!first.equals(other.first)) {
            return false;
        }

        if (second == null) {
            if (other.second != null) {
                return false;
            }
        } else if (!second.equals(other.second)) {
            return false;
        }
        return true;
    }
}
