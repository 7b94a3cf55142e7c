/*
 * FIFO queue over a raw LinkedList: offer appends at the tail and poll removes from the head.
 */
package com.quanera.fye.manager;

import java.util.LinkedList;

public class ObjectQueue {
    private LinkedList items = new LinkedList();


    public void clear() {
        items.clear();
    }

    //判断队列是否为空
    public boolean isEmpty() {
        return items.isEmpty();
    }


    //出队列
    public Object poll() {
        // On an empty queue a fixed String object is returned rather than null.
        if (!isEmpty()) {
            return items.removeFirst();
        } else {
            return "队列为空";
        }
    }

    //入队列
    public void offer(Object obj) {
        items.addLast(obj);
    }

    //读取队头
    public Object peek() {
        // Throws NoSuchElementException when empty, unlike poll.
        return items.getFirst();
    }

    //获取队列中有多少个元素
    public int size() {
        return items.size();
    }
}
