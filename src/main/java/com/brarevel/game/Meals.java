/*
 * Builds the list of food items: each entry pairs an English name with a texture loaded from the
 * food_objects folder. The list is filled once in the constructor and handed out as is.
 */
package com.brarevel.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

import java.util.Map;

public class Meals {
	private Map<String, Food> breakfast;
	/**
	 * Holds 33 entries in insertion order, at indices 0 to 32; some names appear more than once,
	 * each time as a separate entry.
	 */
	private Array<Food> breakfastArr = new Array<>();
	
	/**
	 * Each add creates its own Texture, even for a file already loaded. The constructor must
	 * therefore run on the render thread after the app has started, where a GL context exists, and
	 * each texture holds GPU memory until it is disposed.
	 */
	public Meals() {		
		breakfastArr.add(new Food("potato", new Texture("Textures/food_objects/PERUNA.png")));
		breakfastArr.add(new Food("salmon", new Texture("Textures/food_objects/LOHI.png")));
		breakfastArr.add(new Food("milk", new Texture("Textures/food_objects/MAITO.png")));
		breakfastArr.add(new Food("macaroni", new Texture("Textures/food_objects/MAKARONI.png")));
		breakfastArr.add(new Food("minced_meat", new Texture("Textures/food_objects/JAUHELIHA.png")));
		breakfastArr.add(new Food("milk", new Texture("Textures/food_objects/MAITO.png")));
		breakfastArr.add(new Food("rye_bread", new Texture("Textures/food_objects/RUIS2.png")));
		breakfastArr.add(new Food("butter", new Texture("Textures/food_objects/RASVA.png")));
		breakfastArr.add(new Food("tomato", new Texture("Textures/food_objects/TOMAATTI.png")));
		breakfastArr.add(new Food("porridge", new Texture("Textures/food_objects/PUURO.png")));
		breakfastArr.add(new Food("egg", new Texture("Textures/food_objects/KANANMUNA.png")));
		breakfastArr.add(new Food("apple", new Texture("Textures/food_objects/OMENA.png")));
		breakfastArr.add(new Food("rice", new Texture("Textures/food_objects/RIISI.png")));
		breakfastArr.add(new Food("pork", new Texture("Textures/food_objects/PORSAS.png")));
		breakfastArr.add(new Food("carrot", new Texture("Textures/food_objects/PORKKANA.png")));
		breakfastArr.add(new Food("banana", new Texture("Textures/food_objects/BANAANI.png")));
		breakfastArr.add(new Food("walnut", new Texture("Textures/food_objects/PAHKINA.png")));
		breakfastArr.add(new Food("water", new Texture("Textures/food_objects/VESI.png")));
		breakfastArr.add(new Food("potato", new Texture("Textures/food_objects/PERUNA.png")));
		breakfastArr.add(new Food("pollock", new Texture("Textures/food_objects/SEITI.png")));
		breakfastArr.add(new Food("seed", new Texture("Textures/food_objects/SIEMEN.png")));
		breakfastArr.add(new Food("fries", new Texture("Textures/food_objects/RANUT.png")));
		breakfastArr.add(new Food("cola", new Texture("Textures/food_objects/KOLA.png")));
		breakfastArr.add(new Food("burger", new Texture("Textures/food_objects/HAMPURILAINEN.png")));
		breakfastArr.add(new Food("toast", new Texture("Textures/food_objects/PAAHTO.png")));
		breakfastArr.add(new Food("salami", new Texture("Textures/food_objects/MEETVURSTI.png")));
		breakfastArr.add(new Food("cheese", new Texture("Textures/food_objects/JUUSTO.png")));
		breakfastArr.add(new Food("fries", new Texture("Textures/food_objects/RANUT.png")));
		breakfastArr.add(new Food("meat_pie", new Texture("Textures/food_objects/LIHIS.png")));
		breakfastArr.add(new Food("energy_drink", new Texture("Textures/food_objects/ENERGIAJUOMA.png")));
		breakfastArr.add(new Food("popcorn", new Texture("Textures/food_objects/POPPARI.png")));
		breakfastArr.add(new Food("salt", new Texture("Textures/food_objects/SALT.png")));
		breakfastArr.add(new Food("juice", new Texture("Textures/food_objects/JUISSI.png")));
	}
	
	/**
	 * Returns the field itself, so any change a caller makes to the array is seen by every later
	 * caller.
	 */
	public Array<Food> getBreakfastArr(){
		return breakfastArr;
	}
	
	
}
