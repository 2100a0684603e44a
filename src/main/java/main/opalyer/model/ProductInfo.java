package main.opalyer.model;

public class ProductInfo {
}
