package com.veldania.priritor.circle.model;

/**
 * One entry of a star's dynamic list.
 */
public class CommunityItemData {
}
